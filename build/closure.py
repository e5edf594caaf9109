#!/usr/bin/env python3
"""Finds the files of src/main/java that compile now and writes the rest into pom.xml's
maven-compiler-plugin <excludes> (between EXCLUDES-BEGIN and EXCLUDES-END).

javac runs over every file with an empty -sourcepath and a fresh output folder; each file that
reports an error is left out and javac runs again, until the rest compiles. A file that uses a
left-out one then fails too, so the excluded set stays closed.
Run after `mvn generate-sources` (R, the AARs' classes) from the project's root:
    python3 build/closure.py [--r R_DIR] [--log LOG] [--dry]
R from R_DIR (default target/generated-sources/r); errors of every round go to LOG (default
target/closure-errors.txt) and the excluded files to LOG.excluded; --dry leaves pom.xml as it is.
"""
import argparse, os, re, subprocess, sys, tempfile

ap = argparse.ArgumentParser()
ap.add_argument('--r', default='target/generated-sources/r')
ap.add_argument('--log', default='target/closure-errors.txt')
ap.add_argument('--dry', action='store_true')
args = ap.parse_args()

root = os.getcwd()
src = 'src/main/java'
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/aar-classes'


def java_files(d):
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(dp, f)


dry, r_dir, errlog = args.dry, args.r, args.log
open(errlog, 'w').close()
fixed = list(java_files('stubs')) + list(java_files(r_dir))
todo = sorted(java_files(src))
# files left out on purpose: README.md's "Left out of the build" lists them ("- `path`: reason")
readme = open('README.md', encoding='utf-8').read().partition('## Left out of the build')[2]
excluded = {os.path.join(src, p) for p in re.findall(r'^- `([^`]+\.java)`: ', readme, re.M)}
err_re = re.compile(r'^(\S+\.java):\d+: error:')
os.makedirs('target/empty-sourcepath', exist_ok=True)
while True:
    out = tempfile.mkdtemp(prefix='closure-', dir='target')
    files = [f for f in todo if f not in excluded] + fixed
    listing = out + '.files'
    with open(listing, 'w') as fh:
        fh.write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                        '-Xmaxerrs', '1000000', '-d', out, '-cp', cp, '-sourcepath', 'target/empty-sourcepath',
                        '@' + listing], capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out, listing])
    log = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = {os.path.relpath(m.group(1), root) if os.path.isabs(m.group(1)) else m.group(1)
           for m in map(err_re.match, log.splitlines()) if m}
    with open(errlog, 'a') as fh:
        fh.write(log)
    outside = [b for b in bad if not b.startswith(src + '/')]
    if outside or not bad:
        sys.exit('errors outside src/main/java (see %s): %s' % (errlog, outside[:20]))
    excluded |= bad
    print('round: %d files fail, %d excluded, %d compile' % (len(bad), len(excluded), len(todo) - len(excluded)))

with open(errlog + '.excluded', 'w') as fh:
    fh.write(''.join(os.path.relpath(f, src) + '\n' for f in sorted(excluded)))
if dry:
    print('%d files compile, %d excluded' % (len(todo) - len(excluded), len(excluded)))
    sys.exit(0)
pom = open('pom.xml').read()
lines = ''.join('                        <exclude>%s</exclude>\n' % os.path.relpath(f, src) for f in sorted(excluded))
pom = re.sub(r'(<!-- EXCLUDES-BEGIN[^\n]*\n)(.*?)(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(3),
             pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files compile, %d excluded' % (len(todo) - len(excluded), len(excluded)))

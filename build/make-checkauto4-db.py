# Makes src/main/res/raw/checkauto4.db, the database the app copies on first start
# (PublicMethodUtils.copyDBFile) and all its db helpers open (VehicleFactory, Config.DBPath + Config.DB_NAME).
# Every table the helpers in base/db/helper use: a table a helper creates gets its CREATE_TABLE; a table it
# only reads and writes gets the columns it reads and writes; then the columns each helper adds (addCloumn)
# are added the same way, so the file is complete however often the helpers' one-time set-up has run.
# The tables are empty but for Province, which holds the provinces of the cities the backend sends.
# usage: python3 build/make-checkauto4-db.py src/main/res/raw/checkauto4.db
import os, re, sqlite3, sys

base = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..',
                    'src/main/java/wba/youxinpai/checkauto/honor/base/db/helper')
tmap = {'Int': 'integer', 'Long': 'integer', 'Short': 'integer', 'String': 'varchar',
        'Double': 'real', 'Float': 'real', 'Blob': 'blob'}
LIT = r'"((?:[^"\\]|\\.)*)"'
# helpers that name their table only inside their queries
NAMED_IN_QUERIES = {'ProvinceHelper.java': 'Province'}
# the provinces of the cities that the backend's city table (sys/city_list) sends, by the ids it gives
# them: pvc_Id, pvc_Name, pvc_Desc, allspell, pvc_Sort (the city list asks ProvinceHelper for a city's)
PROVINCES = [(1, '北京', '北京市', 'beijing', '1'), (2, '上海', '上海市', 'shanghai', '2'),
             (3, '广东', '广东省', 'guangdong', '3'), (4, '浙江', '浙江省', 'zhejiang', '4'),
             (5, '江苏', '江苏省', 'jiangsu', '5'), (6, '四川', '四川省', 'sichuan', '6'),
             (7, '湖北', '湖北省', 'hubei', '7'), (8, '陕西', '陕西省', 'shaanxi', '8'),
             (9, '重庆', '重庆市', 'chongqing', '9'), (10, '天津', '天津市', 'tianjin', '10')]


def java_string(expr, names):
    """the value of a concatenation of string literals and known String constants"""
    out = ''
    for part in re.findall(LIT + r'|(\w+)', expr):
        out += part[0] if part[1] == '' else names.get(part[1], '')
    return out


def arg(token, names):
    token = token.strip()
    m = re.fullmatch(LIT, token)
    return m.group(1) if m else names.get(token, token)


def main(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for f in sorted(os.listdir(base)):
        if not f.endswith('.java'):
            continue
        src = open(os.path.join(base, f), encoding='utf-8').read()
        names = dict(re.findall(r'String\s+(\w+)\s*=\s*' + LIT + r'\s*;', src))
        names.setdefault('TABLE_NAME', NAMED_IN_QUERIES.get(f))
        if names['TABLE_NAME'] is None:
            continue
        table = names['TABLE_NAME']
        create = re.search(r'String\s+CREATE_TABLE\s*=\s*(.*?);\s*$', src, re.S | re.M)
        if create:
            db.execute(java_string(create.group(1), names))
        else:
            cols = {}
            for m in re.finditer(r'\.get(Int|String|Long|Short|Double|Float|Blob)\(\s*\w+\s*\.getColumnIndex(?:OrThrow)?\(\s*"(\w+)"', src):
                cols.setdefault(m.group(2), tmap[m.group(1)])
            for m in re.finditer(r'CursorUtils\.getString\(\s*\w+\s*,\s*"(\w+)"', src):
                cols.setdefault(m.group(1), 'varchar')
            for m in re.finditer(r'\.put\(\s*"(\w+)"', src):
                cols.setdefault(m.group(1), 'varchar')
            added = {arg(a.split(',')[1], names) for a in re.findall(r'addCloumn\(([^;]*)\)\s*;', src)}
            # the city tables are keyed by their own ids
            defs = [] if table in ('chakeCitys', 'Province') else ['id integer primary key autoincrement not null']
            defs += ['%s %s' % (k, v) for k, v in cols.items() if k != 'id' and k not in added]
            db.execute('CREATE TABLE %s(%s)' % (table, ', '.join(defs)))
        # the helper's own column additions, as ComDBOperateTool.addCloumn writes them
        for a in re.findall(r'addCloumn\(([^;]*)\)\s*;', src):
            p = [arg(x, names) for x in a.split(',')]
            if p[0] == 'TABLE_NAME':
                p[0] = table
            have = [r[1] for r in db.execute('PRAGMA table_info(%s)' % p[0])]
            if p[1] in have:
                continue
            sql = 'alter table %s add column %s %s' % (p[0], p[1], p[2])
            if len(p) >= 4:
                sql += '(%s)' % p[3]
            if len(p) >= 5:
                sql += ' default %s' % p[4]
            db.execute(sql)
    db.executemany('insert into Province(pvc_Id, pvc_Name, pvc_Desc, allspell, pvc_Sort) values (?, ?, ?, ?, ?)',
                   PROVINCES)
    db.commit()
    db.execute('VACUUM')
    db.close()


main(sys.argv[1])
